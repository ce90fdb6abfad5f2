/*
 * Declares top-level, immutable Compose Color constants written as 0xAARRGGBB literals, all with
 * alpha FF so each is fully opaque. The first two blocks give the same 30 Material role names
 * twice, once for a light scheme and once for a dark one, and several values recur across roles or
 * across the two sets. The remaining blocks hold fixed colors for dates, categories and text
 * contrast that have no light or dark variant.
 */
package com.galvolin.ui.theme

import androidx.compose.ui.graphics.Color

// Material Design 3 color palette
val md_theme_light_primary = Color(0xFF006A60)
/**
 * Each on- color is meant for content drawn over its matching base role, here over primary.
 */
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFF9CF2E6)
val md_theme_light_onPrimaryContainer = Color(0xFF00201B)
val md_theme_light_secondary = Color(0xFF4F6B53)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFD2E8D5)
val md_theme_light_onSecondaryContainer = Color(0xFF0D2513)
val md_theme_light_tertiary = Color(0xFF3D6B99)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFD1E4FF)
val md_theme_light_onTertiaryContainer = Color(0xFF001D36)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410002)
/**
 * Background and surface share one value here and in the dark set.
 */
val md_theme_light_background = Color(0xFFFCFDF6)
val md_theme_light_onBackground = Color(0xFF1A1C18)
val md_theme_light_surface = Color(0xFFFCFDF6)
val md_theme_light_onSurface = Color(0xFF1A1C18)
val md_theme_light_surfaceVariant = Color(0xFFDDE5DA)
val md_theme_light_onSurfaceVariant = Color(0xFF414942)
val md_theme_light_outline = Color(0xFF717971)
val md_theme_light_outlineVariant = Color(0xFFC1C9BE)
val md_theme_light_scrim = Color(0xFF000000)
val md_theme_light_inverseSurface = Color(0xFF2F312D)
val md_theme_light_inverseOnSurface = Color(0xFFF0F1EB)
/**
 * inversePrimary reuses the dark primary value, and the dark set's inversePrimary reuses this
 * light primary, so the two swap roles.
 */
val md_theme_light_inversePrimary = Color(0xFF80D5C9)
val md_theme_light_surfaceTint = Color(0xFF006A60)
val md_theme_light_shadow = Color(0xFF000000)

val md_theme_dark_primary = Color(0xFF80D5C9)
val md_theme_dark_onPrimary = Color(0xFF00382F)
val md_theme_dark_primaryContainer = Color(0xFF005045)
/**
 * In the dark set each onXContainer reuses the light XContainer value, as here with 0xFF9CF2E6;
 * this holds for primary, secondary, tertiary and error.
 */
val md_theme_dark_onPrimaryContainer = Color(0xFF9CF2E6)
val md_theme_dark_secondary = Color(0xFFB6CCB9)
val md_theme_dark_onSecondary = Color(0xFF213B27)
val md_theme_dark_secondaryContainer = Color(0xFF38523C)
val md_theme_dark_onSecondaryContainer = Color(0xFFD2E8D5)
val md_theme_dark_tertiary = Color(0xFFA0CAFF)
val md_theme_dark_onTertiary = Color(0xFF003258)
val md_theme_dark_tertiaryContainer = Color(0xFF1E4B78)
val md_theme_dark_onTertiaryContainer = Color(0xFFD1E4FF)
val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_errorContainer = Color(0xFF93000A)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)
val md_theme_dark_background = Color(0xFF10130E)
val md_theme_dark_onBackground = Color(0xFFE2E3DD)
val md_theme_dark_surface = Color(0xFF10130E)
val md_theme_dark_onSurface = Color(0xFFE2E3DD)
val md_theme_dark_surfaceVariant = Color(0xFF414942)
val md_theme_dark_onSurfaceVariant = Color(0xFFC1C9BE)
val md_theme_dark_outline = Color(0xFF8B9389)
val md_theme_dark_outlineVariant = Color(0xFF414942)
val md_theme_dark_scrim = Color(0xFF000000)
/**
 * inverseSurface and inverseOnSurface reuse this set's onSurface and surface values.
 */
val md_theme_dark_inverseSurface = Color(0xFFE2E3DD)
val md_theme_dark_inverseOnSurface = Color(0xFF10130E)
val md_theme_dark_inversePrimary = Color(0xFF006A60)
val md_theme_dark_surfaceTint = Color(0xFF80D5C9)
val md_theme_dark_shadow = Color(0xFF000000)

// Additional custom colors for date display
val dateUpcoming = Color(0xFF2E7D32)
/**
 * These date and category colors are single values, so they look the same under the light and dark
 * schemes.
 */
val dateToday = Color(0xFFE65100)
val datePast = Color(0xFF757575)
val dateUrgent = Color(0xFFD32F2F)

// Category colors
val categoryBirthday = Color(0xFFE91E63)
val categoryWork = Color(0xFF1976D2)
val categoryPersonal = Color(0xFF7B1FA2)
val categoryHoliday = Color(0xFFFF9800)

// Accessibility colors
val highContrastText = Color(0xFF000000)
val lowContrastText = Color(0xFF666666)
