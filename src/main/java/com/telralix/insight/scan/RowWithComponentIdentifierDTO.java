/*
 * Holds the component identifier that report row subclasses inherit, as a public field so it maps
 * straight to JSON.
 */
package com.telralix.insight.scan;

import com.telralix.clm.dto.model.component.ComponentIdentifier;

/**
 * A report row about one component, named by its identifier.
 */
public class RowWithComponentIdentifierDTO {

  public ComponentIdentifier componentIdentifier;

  /**
   * Leaves the identifier unset, for subclasses and Jackson.
   */
  protected RowWithComponentIdentifierDTO() {
  }

  /**
   * Keeps the reference as given; null is not rejected.
   */
  public RowWithComponentIdentifierDTO(ComponentIdentifier componentIdentifier) {
    this.componentIdentifier = componentIdentifier;
  }
}
