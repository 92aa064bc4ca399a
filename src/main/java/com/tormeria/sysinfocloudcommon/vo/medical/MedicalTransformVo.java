/*
 * Source and target template ids for moving records between templates.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class MedicalTransformVo {

    private Long fromTemplateId;

    private Long toTemplateId;
}
