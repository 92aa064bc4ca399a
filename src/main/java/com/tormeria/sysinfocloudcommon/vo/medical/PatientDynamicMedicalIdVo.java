/*
 * Holds only a record id, used to read or delete one record.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class PatientDynamicMedicalIdVo {

    private Long id;
}
