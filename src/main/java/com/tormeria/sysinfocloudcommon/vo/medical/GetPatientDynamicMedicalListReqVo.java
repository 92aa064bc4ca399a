/*
 * Holds the patient id whose records are listed.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class GetPatientDynamicMedicalListReqVo {

    private Long patientId;
}
