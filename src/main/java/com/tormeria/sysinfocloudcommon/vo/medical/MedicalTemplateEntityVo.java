/*
 * Full template: id, hospital id, name and content; it is read and then sent back for updates.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class MedicalTemplateEntityVo {

    private Long id;

    private Long hospitalId;

    private String templateName;

    private String content;
}
