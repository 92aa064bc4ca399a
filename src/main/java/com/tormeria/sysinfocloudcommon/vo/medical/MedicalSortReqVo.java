/*
 * Holds the patient id whose filled records are requested.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class MedicalSortReqVo {

    private Long patientId;
}
