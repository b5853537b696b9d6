/*
 * Parses a User-Agent header string into a UserAgent holder by trying four precompiled regular
 * expressions in a fixed order: FWFA_USER_AGENT, IQ_INT_USER_AGENT, IQ_USER_AGENT, then
 * NEXUS_USER_AGENT. The first pattern that matches the whole string fills the fields and is
 * recorded in matchingPattern, so a string that fits several patterns is parsed by the earliest
 * one. A null input, or a string that matches none of the patterns, yields null.
 */
package com.telralix.insight.telemetry;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SonatypeUserAgentUtil
{
  public static class UserAgent
  {
    public static final String SONATYPE_IQ_PRODUCT = "Sonatype_CLM_Server";

    public String product;

    public String productEdition;

    public String version;

    public String environment;

    public String environmentVersion;

    public String os;

    public String osVersion;

    public String other;

    public String hostProductName;

    public String hostProductVersion;

    /**
     * Package-private and set by every successful parse, so code in this package can tell which
     * pattern produced the other fields.
     */
    MatchingPattern matchingPattern;
  }

  enum MatchingPattern
  {
    /**
     * Group 8 is the optional second word nested inside group 7, which is why the integration
     * parser reads the host version from group 9.
     */
    IQ_INT_USER_AGENT(
        "([^/]+)/(\\S+)\\s[(](\\S+)\\s(\\S+);\\s(\\S+)\\s(.+);\\s(\\S+(\\s\\S+)?)\\s(\\S+)[)].*"),
    /**
     * Needs the literal word Java after the opening parenthesis, and its last semicolon section is
     * optional, so group 6 can be null.
     */
    IQ_USER_AGENT("([^/]+)/(\\S+)\\s[(]Java\\s(.+);\\s(\\S+)\\s([^;]+)(?:;\\s(.+))?[)].*"),
    NEXUS_USER_AGENT("([^/]+)/(\\S+)\\s[(](\\S+);\\s(\\S+)\\s(.+;\\s\\S+);\\s(.+)[)].*"),
    /**
     * Group 5 is an alternation whose second branch relies on a lookbehind for a preceding
     * semicolon and space.
     */
    FWFA_USER_AGENT(
        "(\\S+)/(\\S+)\\s\\(([^;]*);\\s(\\w+);?\\s([\\w\\s]+;\\s[^;]+;\\s[^;]+|(?<=;\\s)[^;]+;\\s[^;]+);\\s([^;]+);\\s(\\S+\\s\\S+)\\s(.+)\\)");

    final Pattern regexp;

    MatchingPattern(final String regexp) {
      // Compiled once when the enum loads and then shared, because a Pattern can be reused across
      // threads while each call builds its own Matcher.
      this.regexp = Pattern.compile(regexp);
    }
  }

  /**
   * Order matters here, since each later attempt runs only when every earlier one returned null.
   */
  public static UserAgent parse(final String ua) {
    if (ua == null) {
      return null;
    }

    var parsedUserAgent = tryParsingAsFwfaUserAgent(ua);
    if (parsedUserAgent == null) {
      parsedUserAgent = tryParsingAsIqIntegrationUserAgent(ua);
    }
    if (parsedUserAgent == null) {
      parsedUserAgent = tryParsingAsIqServerUserAgent(ua);
    }
    if (parsedUserAgent == null) {
      parsedUserAgent = tryParsingAsNexusUserAgent(ua);
    }

    return parsedUserAgent;
  }

  private static UserAgent tryParsingAsFwfaUserAgent(final String ua) {
    if (ua == null) {
      return null;
    }

    final var pattern = MatchingPattern.FWFA_USER_AGENT;
    final var matcher = pattern.regexp.matcher(ua);
    if (matcher.matches()) {
      final var userAgent = new UserAgent();

      // Set to the fixed value Java because this pattern captures no environment name.
      userAgent.environment = "Java";
      userAgent.product = matcher.group(1);
      userAgent.version = matcher.group(2);
      userAgent.productEdition = matcher.group(3);
      userAgent.os = matcher.group(4);
      userAgent.osVersion = matcher.group(5);
      userAgent.environmentVersion = matcher.group(6);
      userAgent.hostProductName = matcher.group(7);
      userAgent.hostProductVersion = matcher.group(8);
      // Joins host name and version with one space, for example hostProductName "A B" and
      // hostProductVersion "C" give "A B C".
      userAgent.other = String.format("%s %s", userAgent.hostProductName, userAgent.hostProductVersion);
      userAgent.matchingPattern = pattern;

      return userAgent;
    }

    return null;
  }

  private static UserAgent tryParsingAsIqIntegrationUserAgent(final String ua) {

    if (ua == null) {
      return null;
    }

    final var pattern = MatchingPattern.IQ_INT_USER_AGENT;
    final var matcher = pattern.regexp.matcher(ua);
    if (matcher.matches()) {
      final var userAgent = new UserAgent();

      userAgent.product = matcher.group(1);
      userAgent.version = matcher.group(2);
      userAgent.environment = matcher.group(3);
      userAgent.environmentVersion = matcher.group(4);
      userAgent.os = matcher.group(5);
      userAgent.osVersion = matcher.group(6);
      userAgent.hostProductName = matcher.group(7);
      // Uses group 9 rather than 8, because group 8 is only the inner optional part of group 7.
      userAgent.hostProductVersion = matcher.group(9);
      userAgent.other = String.format("%s %s", userAgent.hostProductName, userAgent.hostProductVersion);
      userAgent.matchingPattern = pattern;

      return userAgent;
    }
    return null;
  }

  /**
   * Public, unlike the other parsers, so it can be called directly and skip the patterns that
   * parse would try first.
   */
  public static UserAgent tryParsingAsIqServerUserAgent(final String ua) {
    if (ua == null) {
      return null;
    }

    final var pattern = MatchingPattern.IQ_USER_AGENT;
    final var matcher = pattern.regexp.matcher(ua);
    if (matcher.matches()) {
      final var userAgent = new UserAgent();

      userAgent.environment = "Java";
      userAgent.product = matcher.group(1);
      userAgent.version = matcher.group(2);
      userAgent.environmentVersion = matcher.group(3);
      userAgent.os = matcher.group(4);
      userAgent.osVersion = matcher.group(5);
      // Can be null when the optional last section of the pattern is absent.
      userAgent.other = matcher.group(6);
      userAgent.matchingPattern = pattern;

      return userAgent;
    }

    return null;
  }

  private static UserAgent tryParsingAsNexusUserAgent(final String ua) {
    if (ua == null) {
      return null;
    }

    final var pattern = MatchingPattern.NEXUS_USER_AGENT;
    final var matcher = pattern.regexp.matcher(ua);
    if (matcher.matches()) {
      final var userAgent = new UserAgent();

      userAgent.environment = "Java";
      userAgent.product = matcher.group(1);
      userAgent.version = matcher.group(2);
      // Reuses groups 1 and 2, so host product equals product; for "Foo/1.2 (...)" other becomes
      // "Foo 1.2".
      userAgent.hostProductName = matcher.group(1);
      userAgent.hostProductVersion = matcher.group(2);
      userAgent.productEdition = matcher.group(3);
      userAgent.os = matcher.group(4);
      userAgent.osVersion = matcher.group(5);
      userAgent.environmentVersion = matcher.group(6);
      userAgent.other = String.format("%s %s", userAgent.hostProductName, userAgent.hostProductVersion);
      userAgent.matchingPattern = pattern;

      return userAgent;
    }

    return null;
  }
}
