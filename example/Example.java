/*
 * Reads one user agent string from the command line and prints its parsed fields, or a notice when
 * no known format fits. It then builds a telemetry record and a bill of materials row, and prints
 * each as JSON through one shared Jackson ObjectMapper.
 */
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telralix.clm.dto.model.component.ComponentIdentifier;
import com.telralix.insight.scan.application.BillOfMaterialsRowDTO;
import com.telralix.insight.telemetry.SonatypeUserAgentUtil;
import com.telralix.insight.telemetry.model.TelemetryData;
import com.telralix.insight.telemetry.model.TelemetryPurpose;

import java.util.Map;

/**
 * Parses the user agent given as the argument, then prints a telemetry record and a bill of
 * materials row as JSON.
 */
public class Example {

  public static void main(String[] args) throws Exception {
    // Needs at least one argument; with none, args[0] throws before any output.
    var userAgent = SonatypeUserAgentUtil.parse(args[0]);
    if (userAgent == null) {
      System.out.println("The user agent matches no known format.");
      return;
    }
    System.out.println("product=" + userAgent.product + " version=" + userAgent.version
        + " edition=" + userAgent.productEdition + " environment=" + userAgent.environment + " "
        + userAgent.environmentVersion + " os=" + userAgent.os + " " + userAgent.osVersion
        + " host=" + userAgent.hostProductName + " " + userAgent.hostProductVersion
        + " other=" + userAgent.other);

    var mapper = new ObjectMapper();
    // put returns the same record, so the calls chain onto one object.
    var telemetry = new TelemetryData(TelemetryPurpose.INTEGRATIONS_FEATURE_USAGE_METRICS)
        .put("product", userAgent.product)
        .put("version", userAgent.version);
    System.out.println(mapper.writeValueAsString(telemetry));

    var identifier = new ComponentIdentifier();
    identifier.format = "maven";
    identifier.coordinates = Map.of("groupId", "org.example", "artifactId", "demo", "version", "1.0");
    var row = new BillOfMaterialsRowDTO(identifier, "0123456789abcdef0123");
    // filenames drops duplicates and iterates in sorted order, as ScanDtoTest checks, so the JSON
    // lists demo-1.0-sources.jar first because '-' sorts before '.'.
    row.filenames.add("demo-1.0.jar");
    row.filenames.add("demo-1.0-sources.jar");
    System.out.println(mapper.writeValueAsString(row));
  }
}
