package com.telralix.insight.scan.application;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.telralix.clm.dto.model.ComponentEndOfLifeStatus;
import com.telralix.clm.dto.model.DerivedFromAiModel;
import com.telralix.clm.dto.model.component.AggregateFile;
import com.telralix.clm.dto.model.component.AnalyzerFeatures;
import com.telralix.clm.dto.model.component.ComponentCategory;
import com.telralix.clm.dto.model.component.ComponentIdentifier;
import com.telralix.clm.dto.model.component.HygieneRating;
import com.telralix.clm.dto.model.component.IntegrityRating;
import com.telralix.insight.scan.RowWithComponentIdentifierDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * One scanned component in a bill of materials. Fields are public and read and written directly,
 * with no checks.
 */
public class BillOfMaterialsRowDTO extends RowWithComponentIdentifierDTO {

  /**
   * TreeSet keeps names sorted and without duplicates, so output order is stable. Adding a null
   * name throws NullPointerException.
   */
  public Set<String> filenames = new TreeSet<>();

  /**
   * Sorted and deduplicated like filenames. Null entries are rejected.
   */
  public Set<String> pathnames = new TreeSet<>();

  public List<AggregateFile> aggregateFiles = new ArrayList<>();

  public String matchState;

  /**
   * Primitive, so it defaults to false and is always serialized, unlike the NON_NULL string
   * fields.
   */
  public boolean scanError;

  public boolean proprietary;

  public String hash;

  /**
   * SHA-256 hash
   */
  @JsonInclude(Include.NON_NULL)
  public String sha256;

  /**
   * Indicates how frequently this component appears in comparison the rest of the components in the Component database.
   */
  public Double relativePopularity;

  public Long createTime;

  public Long lastModifiedTime;

  /**
   * The last modified time as recorded in the Jar manifest
   */
  public Long lastModifiedEntryTime;

  public String website;

  public String identificationSource;

  /**
   * The set of categories this component belongs to.
   */
  public List<ComponentCategory> componentCategories = new ArrayList<>();

  /**
   * The component hygiene rating.
   */
  public HygieneRating hygieneRating;

  /**
   * Features detected during analysis
   */
  public AnalyzerFeatures analyzerFeatures;

  /**
   * The component integrity rating.
   */
  public IntegrityRating integrityRating;

  /**
   * Left out of the JSON while null.
   */
  @JsonInclude(Include.NON_NULL)
  public String sonatypeIdentifier;

  /**
   * The component reference
   */
  @JsonInclude(Include.NON_NULL)
  public String componentRef;

  /**
   * The end of life status of the component, if any
   */
  public ComponentEndOfLifeStatus endOfLife;

  /**
   * Indicates this was an AI Model created from a set of related components.
   */
  public DerivedFromAiModel derivedFromAiModel;

  /**
   * For AI models derived from components, represents the component references used to create it.
   */
  @JsonInclude(Include.NON_EMPTY)
  public Set<String> componentRefs = new HashSet<>();

  /**
   * Package-private. Leaves hash and the identifier unset, while the collection fields still start
   * empty rather than null.
   */
  BillOfMaterialsRowDTO() {
  }

  /**
   * The hash is stored as given, with no check, so it may be null.
   */
  public BillOfMaterialsRowDTO(ComponentIdentifier componentIdentifier, String hash) {
    super(componentIdentifier);
    this.hash = hash;
  }
}
