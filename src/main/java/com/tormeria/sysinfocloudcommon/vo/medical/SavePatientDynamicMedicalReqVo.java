/*
 * Patient id, template id and content for adding one patient record.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class SavePatientDynamicMedicalReqVo {

    private Long patientId;

    private Long templateId;

    private String content;
}
