/*
 * Drives SonatypeUserAgentUtil.parse with one agent string per known format and checks which
 * pattern matched and every field it filled. parse tries the patterns in a fixed order and returns
 * the first match, or null when none fits, which the rejection test relies on. The server parser
 * is also called on its own to show its optional third segment.
 */
package com.telralix.insight.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.telralix.insight.telemetry.SonatypeUserAgentUtil.MatchingPattern;
import com.telralix.insight.telemetry.SonatypeUserAgentUtil.UserAgent;
import org.junit.jupiter.api.Test;

class UserAgentParsingTest
{
  /**
   * Six semicolon-separated parts: edition, OS, OS version, architecture, Java version and host
   * product.
   */
  private static final String FIREWALL = "Firewall/1.2.3 (Enterprise; Linux; 5.4; amd64; 17.0.1; Host Product 3.0)";

  @Test
  void parseReadsEachFormatInOrder() {
    var firewall = SonatypeUserAgentUtil.parse(FIREWALL);
    assertEquals(MatchingPattern.FWFA_USER_AGENT, firewall.matchingPattern);
    // The agent never names Java, yet environment comes out as Java; OS version and architecture
    // are joined into osVersion, and the host part is split into name and version, with the whole
    // part kept in other.
    assertFields(firewall, "Firewall", "1.2.3", "Enterprise", "Java", "17.0.1", "Linux", "5.4; amd64",
        "Host Product", "3.0", "Host Product 3.0");

    // The server pattern fits this agent too, but the integration pattern is tried first.
    var integration = SonatypeUserAgentUtil.parse("Tool/1.0 (Java 17; Linux 5.4; Host App 4.2)");
    assertEquals(MatchingPattern.IQ_INT_USER_AGENT, integration.matchingPattern);
    assertFields(integration, "Tool", "1.0", null, "Java", "17", "Linux", "5.4", "Host App", "4.2", "Host App 4.2");

    var server = SonatypeUserAgentUtil.parse("Server/1.170.0 (Java 17.0.8; Linux 5.15)");
    assertEquals(MatchingPattern.IQ_USER_AGENT, server.matchingPattern);
    assertFields(server, "Server", "1.170.0", null, "Java", "17.0.8", "Linux", "5.15", null, null, null);

    var repository = SonatypeUserAgentUtil.parse("Repo/3.61.0-02 (PRO; Linux 5.15; x86_64; 17.0.8)");
    assertEquals(MatchingPattern.NEXUS_USER_AGENT, repository.matchingPattern);
    // A repository agent names no host, so its product and version are copied into host name and
    // version, and other joins them with a space.
    assertFields(repository, "Repo", "3.61.0-02", "PRO", "Java", "17.0.8", "Linux", "5.15; x86_64", "Repo",
        "3.61.0-02", "Repo 3.61.0-02");
  }

  @Test
  void parseRejectsWhatNoFormatReads() {
    assertNull(SonatypeUserAgentUtil.parse(null));
    // A browser agent fits none of the patterns.
    assertNull(SonatypeUserAgentUtil.parse("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36"));
    // The firewall pattern must cover the whole agent; another pattern may still read it.
    var trailing = SonatypeUserAgentUtil.parse(FIREWALL + " extra");
    // parse must still return non-null here, or reading matchingPattern throws.
    assertNotEquals(MatchingPattern.FWFA_USER_AGENT, trailing.matchingPattern);
  }

  @Test
  void serverAgentTakesOptionalTrailingSegment() {
    var twoParts = SonatypeUserAgentUtil.tryParsingAsIqServerUserAgent("Server/1.170.0 (Java 17.0.8; Linux 5.15)");
    assertEquals("5.15", twoParts.osVersion);
    // Without a third segment other stays null rather than empty.
    assertNull(twoParts.other);
    var threeParts = SonatypeUserAgentUtil.tryParsingAsIqServerUserAgent("Server/1.170.0 (Java 17.0.8; Linux 5.15; extra)");
    assertEquals("extra", threeParts.other);
  }

  private static void assertFields(UserAgent agent, String product, String version, String edition,
                                   String environment, String environmentVersion, String os, String osVersion,
                                   String hostName, String hostVersion, String other)
  {
    assertEquals(product, agent.product);
    assertEquals(version, agent.version);
    assertEquals(edition, agent.productEdition);
    assertEquals(environment, agent.environment);
    assertEquals(environmentVersion, agent.environmentVersion);
    assertEquals(os, agent.os);
    assertEquals(osVersion, agent.osVersion);
    assertEquals(hostName, agent.hostProductName);
    assertEquals(hostVersion, agent.hostProductVersion);
    assertEquals(other, agent.other);
  }
}
