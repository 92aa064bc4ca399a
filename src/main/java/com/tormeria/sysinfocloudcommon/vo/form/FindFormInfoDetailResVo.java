/*
 * Lombok @Data holder for a form's id, name and content.
 */
package com.tormeria.sysinfocloudcommon.vo.form;

import lombok.Data;

@Data
public class FindFormInfoDetailResVo {

    private Long id;

    private String formName;

    private String content;
}
