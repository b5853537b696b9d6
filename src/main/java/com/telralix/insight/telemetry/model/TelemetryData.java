/*
 * Represents one telemetry event: a purpose, a millisecond timestamp and an attribute map that
 * callers fill through the chaining put method. Equality and hashing cover all three fields, so
 * two events are equal only when their timestamps also match.
 */
package com.telralix.insight.telemetry.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class TelemetryData
{
  private TelemetryPurpose purpose;

  private long timestamp;

  private Map<String, Object> attributes = new HashMap<>();

  /**
   * Leaves purpose null and timestamp zero.
   */
  private TelemetryData() {
  }

  public TelemetryData(final TelemetryPurpose purpose) {
    // Stamps the event with the current wall-clock time in milliseconds.
    this(purpose, System.currentTimeMillis());
  }

  public TelemetryData(final TelemetryPurpose purpose, final long timestamp) {
    this.purpose = purpose;
    this.timestamp = timestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public Map<String, Object> getAttributes() {
    return attributes;
  }

  /**
   * Stores the given map itself, so later put calls write into the caller's map, and a null map
   * makes put throw NullPointerException.
   */
  public void setAttributes(final Map<String, Object> attributes) {
    this.attributes = attributes;
  }

  public TelemetryPurpose getPurpose() {
    return purpose;
  }

  public void setPurpose(final TelemetryPurpose purpose) {
    this.purpose = purpose;
  }

  public TelemetryData put(final String key, final Object value) {
    // Null, empty or whitespace-only keys are silently dropped, while null values are kept;
    // returning this lets calls chain.
    if (StringUtils.isNotBlank(key)) {
      attributes.put(key, value);
    }
    return this;
  }

  @Override
  public boolean equals(final Object other) {
    if (other == null || other.getClass() != this.getClass()) {
      return false;
    }

    final var otherData = (TelemetryData) other;
    return Objects.equals(purpose, otherData.purpose)
        && Objects.equals(timestamp, otherData.timestamp)
        && Objects.equals(attributes, otherData.attributes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(purpose, timestamp, attributes);
  }

  @Override
  public String toString() {
    return "TelemetryData "
      + "purpose=" + purpose
      + "\ttimestamp=" + timestamp
      + "\tattributes" + attributes;
  }
}
