/*
 * Template id, hospital id and name, one entry per template found.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class PatientMedicalTemplateResVo {

    private Long id;

    private Long hospitalId;

    private String templateName;
}
