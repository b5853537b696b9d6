package com.telralix.insight.scan.application;

/**
 * This enum contains the type of SBOM Manager result drivers.
 */
public enum ScannerDriver
{
  THIRD_PARTY_API("thirdPartyApi"),
  SBOM_API("sbomApi");

  private String value;

  /**
   * The string stored here is what getValue returns, not name(). For example, THIRD_PARTY_API
   * gives "thirdPartyApi".
   */
  ScannerDriver(final String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
