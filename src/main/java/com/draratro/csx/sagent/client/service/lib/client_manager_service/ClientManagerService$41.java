/*
 * Rebuilds the contact cache for the captured context. It uses the default locale as read when run
 * executes, not when the runnable was created.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.content.Context;

import com.draratro.csx.sagent.recipe.common.contactcache.ContactCache;

import java.util.Locale;

final class ClientManagerService$41
  implements Runnable
{
  final Context val$context;

  ClientManagerService$41(Context paramContext)
  {
    this.val$context = paramContext;
  }

  @Override
  public void run()
  {
    ContactCache.rebuildCache(this.val$context, Locale.getDefault());
  }
}
