package app.core;

import java.util.List;

// Holds a list of triggered actions.
public final class TriggeredActionsBatch {
  public final List<TriggeredAction> triggeredActions;

  public TriggeredActionsBatch(List<TriggeredAction> triggeredActions) {
    // Keeps the given list reference, neither copied nor checked for null.
    this.triggeredActions = triggeredActions;
  }
}
