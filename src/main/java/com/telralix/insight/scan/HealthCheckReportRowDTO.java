/*
 * Adds a hash string to the component identifier held by the base row; the constructor fills both,
 * and either may be null.
 */
package com.telralix.insight.scan;

import com.telralix.clm.dto.model.component.ComponentIdentifier;

/**
 * A row of a health check report: a component and its hash.
 */
public class HealthCheckReportRowDTO extends RowWithComponentIdentifierDTO {

  public String hash;

  public HealthCheckReportRowDTO(ComponentIdentifier componentIdentifier, String hash) {
    super(componentIdentifier);
    this.hash = hash;
  }
}
