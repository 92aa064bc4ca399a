/*
 * List of hospital ids that a patient-side template lookup covers.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import java.util.List;

import lombok.Data;

@Data
public class PatientGetMedicalTemplateReqVo {

    private List<Long> hospitalIds;
}
