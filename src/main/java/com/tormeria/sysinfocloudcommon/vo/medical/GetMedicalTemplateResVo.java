/*
 * Template id and name, one entry per template in a hospital listing.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class GetMedicalTemplateResVo {

    private Long id;

    private String templateName;
}
