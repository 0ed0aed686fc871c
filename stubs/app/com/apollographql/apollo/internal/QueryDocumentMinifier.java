// Stand-in for Apollo Android's QueryDocumentMinifier (absent from apollo-api 1.0.2).
package com.apollographql.apollo.internal;

public class QueryDocumentMinifier {
  public static String minify(String queryDocument) {
    return queryDocument.replaceAll("\\s *", " ");
  }
}
