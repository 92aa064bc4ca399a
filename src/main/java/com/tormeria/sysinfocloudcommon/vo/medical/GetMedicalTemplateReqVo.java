/*
 * Holds the single hospital id whose templates are listed.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class GetMedicalTemplateReqVo {

    private Long hospitalId;
}
