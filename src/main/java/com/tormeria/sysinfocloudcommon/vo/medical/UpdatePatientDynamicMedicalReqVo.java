/*
 * Record id and the content that replaces the record's old content.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class UpdatePatientDynamicMedicalReqVo {

    private Long id;

    private String content;
}
