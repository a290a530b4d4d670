/*
 * Exposes every commons-lang3 StringUtils static helper, such as isBlank, under this class name.
 */
package com.lc.ibps.base.core.util.string;

import org.apache.commons.lang3.StringUtils;

public class StringUtil extends StringUtils {
}
