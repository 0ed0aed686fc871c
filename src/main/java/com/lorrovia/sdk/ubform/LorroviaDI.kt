/*
 * Builds the SDK's dependency modules: a common module for networking, storage and app metadata,
 * and separate modules for passive forms and campaign forms. Each provide block supplies one
 * dependency, and the get() calls inside those blocks fill constructor arguments from what the
 * modules provide. Private helpers read app metadata and Play Store availability from the Context.
 */
package com.lorrovia.sdk.ubform

import android.content.Context
import android.content.pm.PackageManager

import com.lorrovia.sdk.ubform.db.CampaignDataSource
import com.lorrovia.sdk.ubform.db.DatabaseHelper
import com.lorrovia.sdk.ubform.db.FormDataSource
import com.lorrovia.sdk.ubform.db.RetryQueueDB
import com.lorrovia.sdk.ubform.db.LorroviaDAO
import com.lorrovia.sdk.ubform.di.Module
import com.lorrovia.sdk.ubform.di.module
import com.lorrovia.sdk.ubform.net.FeedbackResubmissionService
import com.lorrovia.sdk.ubform.net.RequestBuilder
import com.lorrovia.sdk.ubform.net.RequestBuilderInterface
import com.lorrovia.sdk.ubform.net.http.HttpRequestHelper
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpClient
import com.lorrovia.sdk.ubform.net.http.LorroviaInternalClient
import com.lorrovia.sdk.ubform.net.http.LorroviaRequestAdapter
import com.lorrovia.sdk.ubform.net.parser.TargetingOptionsParser
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignManager
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignService
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignStore
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignSubmissionManager
import com.lorrovia.sdk.ubform.sdk.passiveForm.PassiveFormManager
import com.lorrovia.sdk.ubform.sdk.passiveForm.PassiveFormService
import com.lorrovia.sdk.ubform.sdk.passiveForm.PassiveFormStore
import com.lorrovia.sdk.ubform.sdk.passiveForm.PassiveSubmissionManager
import com.lorrovia.sdk.ubform.utils.PayloadGenerator
import com.lorrovia.sdk.ubform.utils.ext.createFileInPictures
import com.lorrovia.sdk.ubform.utils.ext.getPlayStoreIntent
import com.lorrovia.sdk.ubform.utils.ext.isPlayStoreAvailable
import com.lorrovia.sdk.ubform.utils.getPackageInfo

/**
 * The playStoreInfo default is computed from the context when this function is called. A null
 * httpClient means the internal client is built instead. A null appId becomes "" in AppInfo, but
 * HttpRequestHelper receives appId unchanged.
 */
fun createCommonModule(context: Context, appId: String?, httpClient: LorroviaHttpClient? = null, playStoreInfo: PlayStoreInfo = createPlayStoreInfo(context)): Module {

    return module {
        provide { LorroviaInternalClient.createRequestQueue(context) }
        provide { createAppInfo(context, appId) }
        provide { playStoreInfo }
        provide { DatabaseHelper.getInstance(context).writableDatabase }
        provide { LorroviaDAO(get(), CampaignDataSource, FormDataSource, TargetingOptionsParser) }
        // A caller-supplied client takes precedence. Otherwise an internal client is built with a
        // new LorroviaRequestAdapter.
        provide<LorroviaHttpClient> { httpClient ?: LorroviaInternalClient(get(), LorroviaRequestAdapter()) }
        provide { HttpRequestHelper(get(), appId) }
        provide<RequestBuilderInterface> { RequestBuilder(get()) }
    }
}

/**
 * Reads metadata from the application context, so any Context passed in yields the same result.
 */
private fun createAppInfo(context: Context, appId: String?): AppInfo {
    val appContext = context.applicationContext
    val packageManager = appContext.packageManager
    val packageInfo = appContext.getPackageInfo()
    val appName: String = try {
        // If the lookup throws NameNotFoundException, the package name is used as the app name
        // instead.
        packageManager.getApplicationLabel(packageManager.getApplicationInfo(appContext.applicationInfo.packageName, 0)) as String
    } catch (e: PackageManager.NameNotFoundException) {
        packageInfo.packageName
    }
    // A null versionName or appId becomes "", so AppInfo never receives null strings.
    val appVersion = packageInfo.versionName ?: ""
    val appIdString = appId ?: ""
    return AppInfo(appName, appVersion, appIdString)
}

/**
 * The intent and the availability flag are both read once, when the common module is created.
 */
private fun createPlayStoreInfo(context: Context): PlayStoreInfo = PlayStoreInfo(playStoreIntent = getPlayStoreIntent(context), playStoreAvailable = isPlayStoreAvailable(context))

/**
 * Builds the passive feedback module. It includes resubmission, storage and submission handling.
 */
fun createPassiveFormModule(context: Context): Module {
    return module {
        provide { PayloadGenerator() }
        provide { FeedbackResubmissionService(get(), get()) }
        provide { PassiveFormService(get(), get()) }
        provide { PassiveFormStore(get(), get()) }
        // The manager is given the file that createFileInPictures returns for
        // "lorrovia_screenshot.jpg".
        provide { PassiveFormManager(context.createFileInPictures("lorrovia_screenshot.jpg"), get(), get(), get()) }
        provide {
            // Both the submission manager and the RetryQueueDB instance receive the application
            // context.
            PassiveSubmissionManager(context.applicationContext, get(), get(), get(),
                    RetryQueueDB.getInstance(context.applicationContext), get())
        }
    }
}

/**
 * Builds the campaign module. Like the passive module, it provides its own PayloadGenerator.
 */
fun createCampaignFormModule(context: Context): Module {
    return module {
        provide { PayloadGenerator() }
        provide { CampaignService(get(), get()) }
        provide { CampaignSubmissionManager(context.applicationContext, get(), get(), get()) }
        provide{ CampaignStore(get(), get()) }
        provide { CampaignManager(get(), get()) }
    }
}
