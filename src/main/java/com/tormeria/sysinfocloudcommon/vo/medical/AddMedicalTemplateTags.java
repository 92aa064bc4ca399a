/*
 * Template id plus tag name; the tests use it both to add a tag and to list a template's tags.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class AddMedicalTemplateTags {

    private Long templateId;

    private String tagName;
}
