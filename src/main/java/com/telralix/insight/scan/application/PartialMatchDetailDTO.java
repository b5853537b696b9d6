package com.telralix.insight.scan.application;

import com.telralix.clm.dto.model.component.ComponentIdentifier;
import com.telralix.insight.scan.HealthCheckReportRowDTO;

/**
 * Object for describing a component that partially matched during an evaluation.
 */
public class PartialMatchDetailDTO extends HealthCheckReportRowDTO {

  /**
   * Package-private, so only classes in this package create details. Both arguments go unchanged
   * to the superclass.
   */
  PartialMatchDetailDTO(final ComponentIdentifier componentIdentifier, final String hash) {
    super(componentIdentifier, hash);
  }
}
