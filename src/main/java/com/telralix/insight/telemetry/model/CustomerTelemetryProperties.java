/*
 * Holds a customer's telemetry settings, an optional disabled flag and segment attributes;
 * telemetry counts as enabled unless the flag is exactly TRUE.
 */
package com.telralix.insight.telemetry.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.Collections;
import java.util.Map;

public class CustomerTelemetryProperties
{
  public @JsonInclude(Include.NON_NULL) Boolean disabled;

  /**
   * The default map is immutable, so it must be replaced rather than written to.
   */
  public Map<String, Object> segmentAttributes = Collections.emptyMap();

  protected CustomerTelemetryProperties() {
  }

  public CustomerTelemetryProperties(final boolean disabled) {
    // Passing false leaves disabled null, so NON_NULL omits it from JSON.
    if (disabled) {
      this.disabled = Boolean.TRUE;
    }
  }

  public @JsonIgnore boolean isEnabled() {
    return !Boolean.TRUE.equals(disabled);
  }
}
