/*
 * Checks TelemetryData's chained put, equality, text form and JSON round trip, and that
 * CustomerTelemetryProperties writes disabled only when it is true.
 */
package com.telralix.insight.telemetry.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.HashMap;
import org.junit.jupiter.api.Test;

class TelemetryModelTest
{
  private final ObjectMapper mapper = new ObjectMapper();

  @Test
  void telemetryDataRecordsAnEvent() throws Exception {
    var data = new TelemetryData(TelemetryPurpose.DATABASE, 1000L);
    // put returns the same object; it drops null and blank keys but keeps a null value, so size
    // maps to null.
    assertSame(data, data.put("kind", "h2").put(null, 1).put(" ", 2).put("size", null));
    var expected = new HashMap<String, Object>();
    expected.put("kind", "h2");
    expected.put("size", null);
    assertEquals(expected, data.getAttributes());
    // The text form separates purpose, timestamp and attributes with tabs, and appends the map's
    // own toString directly after attributes with no separator.
    assertEquals("TelemetryData purpose=DATABASE\ttimestamp=1000\tattributes" + expected, data.toString());

    var copy = mapper.readValue(mapper.writeValueAsString(data), TelemetryData.class);
    assertEquals(data, copy);
    assertEquals(data.hashCode(), copy.hashCode());
    assertNotEquals(data, new TelemetryData(TelemetryPurpose.DATABASE, 1001L).put("kind", "h2").put("size", null));
    // A subclass instance never equals a TelemetryData, even with the same contents.
    assertNotEquals(copy, new TelemetryData(TelemetryPurpose.DATABASE, 1000L) { }.put("kind", "h2").put("size", null));
    var now = System.currentTimeMillis();
    // Without a timestamp the constructor takes the current time, so it is never earlier than the
    // now read just before.
    assertTrue(new TelemetryData(TelemetryPurpose.REALM).getTimestamp() >= now);
  }

  @Test
  void customerPropertiesWriteDisabledOnlyWhenSet() throws Exception {
    var enabled = new CustomerTelemetryProperties(false);
    assertTrue(enabled.isEnabled());
    // A false flag is left out entirely, while an empty segmentAttributes map is still written.
    assertEquals("{\"segmentAttributes\":{}}", mapper.writeValueAsString(enabled));

    var json = mapper.writeValueAsString(new CustomerTelemetryProperties(true));
    assertEquals("{\"disabled\":true,\"segmentAttributes\":{}}", json);
    assertFalse(mapper.readValue(json, CustomerTelemetryProperties.class).isEnabled());
  }
}
