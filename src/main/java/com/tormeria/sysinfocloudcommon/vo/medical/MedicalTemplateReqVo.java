/*
 * Holds only a template id, used to fetch or delete one template.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class MedicalTemplateReqVo {

    private Long id;
}
