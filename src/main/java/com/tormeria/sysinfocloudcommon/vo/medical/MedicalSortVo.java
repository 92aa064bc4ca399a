/*
 * Record id with its template's id and name, one entry per filled record.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class MedicalSortVo {

    private Long medicalId;

    private Long templateId;

    private String templateName;
}
