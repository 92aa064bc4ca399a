/*
 * Record id, its template id and its content, one entry per listed record.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class GetPatientDynamicMedicalListResVo {

    private Long id;

    private Long templateId;

    private String content;
}
