/*
 * Request body with hospital id, template name and content for adding a template.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class AddMedicalTemplateReqVo {

    private Long hospitalId;

    private String templateName;

    private String content;
}
