/*
 * Carries the template id whose tags the patient-side lookup returns.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class GetMedicalTagsReqVo {

    private Long templateId;
}
