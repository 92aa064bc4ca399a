/*
 * Full patient record: id, patient id, template id and content, read by record id.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class PatientDynamicMedicalEntityVo {

    private Long id;

    private Long patientId;

    private Long templateId;

    private String content;
}
