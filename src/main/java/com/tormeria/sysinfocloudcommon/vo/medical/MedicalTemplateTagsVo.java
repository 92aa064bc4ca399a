/*
 * Holds only the tag id whose use count is read.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class MedicalTemplateTagsVo {

    private Long tagId;
}
