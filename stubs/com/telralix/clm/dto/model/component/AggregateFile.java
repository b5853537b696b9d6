// Stand-in for the maker's DTO model library, which no registry serves.
package com.telralix.clm.dto.model.component;

public class AggregateFile {
}
