package com.telvebex.jxs.model.entity;

import java.util.List;

/**
 * Recursive area node: an id and a name, with SubArea holding nested nodes of the same type.
 */
public class AreaProvinceCity {
	public String AreaId;
	public String AreaName;
	public List<AreaProvinceCity> SubArea;
}
