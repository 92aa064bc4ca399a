/*
 * Tag id, owning template id and name, as returned when listing tags.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class MedicalTemplateTagsReqVo {

    private Long id;

    private Long templateId;

    private String tagName;
}
