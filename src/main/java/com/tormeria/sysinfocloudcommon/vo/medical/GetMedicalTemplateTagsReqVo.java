/*
 * Holds only the id of the tag to delete.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class GetMedicalTemplateTagsReqVo {

    private Long id;
}
