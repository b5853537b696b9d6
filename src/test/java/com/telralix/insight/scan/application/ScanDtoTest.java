/*
 * Checks the JSON shape of the scan row DTOs with a plain Jackson ObjectMapper: which fields are
 * written or left out, and that a bill of materials row reads back unchanged.
 */
package com.telralix.insight.scan.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.telralix.clm.dto.model.component.ComponentIdentifier;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ScanDtoTest {

  private final ObjectMapper mapper = new ObjectMapper();

  /**
   * Builds a maven identifier whose only coordinate is artifactId, so the tests can tell rows
   * apart by name.
   */
  private static ComponentIdentifier identifier(String name) {
    var identifier = new ComponentIdentifier();
    identifier.format = "maven";
    identifier.coordinates = Map.of("artifactId", name);
    return identifier;
  }

  @Test
  void billOfMaterialsRowRoundTrips() throws Exception {
    var row = new BillOfMaterialsRowDTO(identifier("demo"), "abc");
    row.filenames.add("b.jar");
    row.filenames.add("a.jar");
    row.filenames.add("b.jar");
    // The repeated b.jar is kept once and a.jar comes first, so filenames removes duplicates and
    // sorts rather than keeping insertion order.
    assertEquals(List.of("a.jar", "b.jar"), List.copyOf(row.filenames));

    var json = mapper.readTree(mapper.writeValueAsString(row));
    assertFalse(json.has("sha256") || json.has("sonatypeIdentifier") || json.has("componentRef")
        || json.has("componentRefs"));
    // asBoolean(true) turns a non-boolean value into true, so only a written false passes; a
    // missing field makes get return null and the call throws.
    assertFalse(json.get("scanError").asBoolean(true));
    assertEquals("demo", json.at("/componentIdentifier/coordinates/artifactId").asText());

    var copy = mapper.treeToValue(json, BillOfMaterialsRowDTO.class);
    assertEquals("abc", copy.hash);
    assertEquals("maven", copy.componentIdentifier.format);
    assertEquals(row.filenames, copy.filenames);
  }

  @Test
  void partialMatchWritesDetailsWithoutOriginalCoordinates() throws Exception {
    var row = new PartialMatchRowDTO();
    row.hash = "row";
    row.originalCoordinates = identifier("original");
    row.matchDetails.add(new PartialMatchDetailDTO(identifier("detail"), "detail-hash"));

    var json = mapper.readTree(mapper.writeValueAsString(row));
    assertEquals("row", json.get("hash").asText());
    assertEquals("detail-hash", json.at("/matchDetails/0/hash").asText());
    assertEquals("detail", json.at("/matchDetails/0/componentIdentifier/coordinates/artifactId").asText());
    // originalCoordinates is set above, yet it must not reach the JSON.
    assertFalse(json.has("originalCoordinates"));
  }

  @Test
  void scannerDriverGivesStoredValue() {
    // getValue gives the stored camel-case string, not the constant name.
    assertEquals("thirdPartyApi", ScannerDriver.THIRD_PARTY_API.getValue());
    assertEquals("sbomApi", ScannerDriver.SBOM_API.getValue());
  }
}
