package com.telralix.insight.scan.application;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.telralix.clm.dto.model.component.ComponentIdentifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Object for describing partially matched components during an evaluation.
 */
public class PartialMatchRowDTO {

  public String hash;

  /**
   * Skipped by Jackson, so it is never written out and stays null after deserialization.
   */
  @JsonIgnore
  public ComponentIdentifier originalCoordinates;

  /**
   * Starts empty, never null, so callers can add details directly.
   */
  public List<PartialMatchDetailDTO> matchDetails = new ArrayList<>();
}
