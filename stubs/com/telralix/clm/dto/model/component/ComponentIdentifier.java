// Stand-in for the maker's DTO model library, which no registry serves.
package com.telralix.clm.dto.model.component;

import java.util.Map;

/**
 * Names a component: its format and the coordinates that locate it in that format.
 */
public class ComponentIdentifier {

  public String format;

  public Map<String, String> coordinates;
}
