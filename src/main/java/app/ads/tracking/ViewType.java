package app.ads.tracking;

/** How a view takes part in the impression walk. */
public enum ViewType {
  // Is or holds an ad: its state is reported and its children are walked.
  PARENT_VIEW,
  // Holds no ad: left out of the report.
  UNDERLYING_VIEW
}
