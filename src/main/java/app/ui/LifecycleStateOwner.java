package app.ui;

import androidx.lifecycle.o_2;

import app.ui.g_2;

/**
 * Extends o_2 with access to a saved state registry.
 */
public interface LifecycleStateOwner extends o_2 {

  /** Returns the saved state registry of this owner. */
  g_2 getSavedStateRegistry();
}
