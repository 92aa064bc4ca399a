package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

/**
 * Tag id and name with its number of recorded uses.
 */
@Data
public class MedicalTemplateTagsEntityVo {

    private Long id;

    private String tagName;

    private Integer useCount;
}
