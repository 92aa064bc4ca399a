/*
 * Tag id and name, one entry per tag of a template.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class GetMedicalTagsResVo {

    private Long id;

    private String tagName;
}
