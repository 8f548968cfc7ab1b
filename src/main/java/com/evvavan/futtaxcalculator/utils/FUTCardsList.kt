/*
 * Defines a fixed, in-memory catalogue of card types as one top-level list of FUTCard values, plus
 * named Int constants for the first thirty-seven ids. Each entry carries an id, a display name, a
 * drawable resource and a grouping number of 20, 21 or 22, and the Icon entries also carry a color
 * resource. Ids run from 1 to 93 with no gap or repeat, and the list is in id order, so the entry
 * with id n sits at index n - 1. Display names repeat across groups, so the id, not the name,
 * tells entries apart.
 */
package com.evvavan.futtaxcalculator.utils

import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.FUTCard

/**
 * Ids 1 to 37 name only the entries whose grouping number is 20. The same card names in groups 21
 * and 22 use bare literal ids from 38 upward, so a comparison against one of these constants never
 * matches those later entries: RARE_GOLD is 6, while the Rare Gold entry of group 21 has id 43 and
 * that of group 22 has id 82.
 */
const val NON_RARE_BRONZE = 1
const val NON_RARE_SILVER = 2
const val NON_RARE_GOLD = 3
/**
 * Rare tiers follow the three non-rare tiers in bronze, silver, gold order, and the TOTW tiers
 * repeat that pattern, so ids 1 to 9 form three runs of three.
 */
const val RARE_BRONZE = 4
const val RARE_SILVER = 5
const val RARE_GOLD = 6
const val TOTW_BRONZE = 7
const val TOTW_SILVER = 8
const val TOTW_GOLD = 9
/**
 * From here on each constant names a single special card kind with no tier split, except the
 * Champions League, Europa League, Libertadores and TOTW Moments families, which each take
 * consecutive ids.
 */
const val TOTS = 10
const val ICON = 11
const val MOTM = 12
const val HERO = 13
const val TOTY = 14
const val RECORD_BREAKER = 15
/**
 * OTW at 16 is a separate entry from the Ones To Watch card of group 22, which has id 88 and its
 * own drawable.
 */
const val OTW = 16
const val ULTIMATE_SCREAM = 17
const val FUT_BIRTHDAY = 18
const val FUTMAS = 19
const val CHAMPIONS_LEAGUE = 20
/**
 * CHAMPIONS_LEAGUE and its three variants take 20 to 23, while the Europa League variants at 24 to
 * 26 have no plain counterpart.
 */
const val CHAMPIONS_LEAGUE_MOTM = 21
const val CHAMPIONS_LEAGUE_LIVE = 22
const val CHAMPIONS_LEAGUE_TOTT = 23
const val EUROPA_LEAGUE_MOTM = 24
const val EUROPA_LEAGUE_LIVE = 25
const val EUROPA_LEAGUE_TOTT = 26
const val TOTY_NOMINEES = 27
const val FUTURE_STARS = 28
const val HEADLINERS = 29
const val WINTER_REFRESH = 30
const val SHAPESHIFTERS = 31
const val LIBERTADORES = 32
const val LIBERTADORES_KICKOFF = 33
const val LIBERTADORES_MOTM = 34
const val SUDAMERICANA = 35
const val TOTW_MOMENTS = 36
/**
 * TOTW_MOMENTS_SILVER, at 37, is the highest named id; a constant for a new card needs a value
 * that no literal in the list already uses, since 38 to 93 are taken.
 */
const val TOTW_MOMENTS_SILVER = 37

/**
 * The first 37 entries of group 21 copy the order of group 20, so each has the id of its group 20
 * twin plus 37: id 38 starts group 21 with Non Rare Bronze just as id 1 starts group 20. Group 21
 * then adds Freeze at 75 and Rulebreaker at 76. Group 22 holds 17 entries, 77 to 93, mixing
 * drawables reused from the earlier groups with new ones. Only the three Icon entries, ids 11, 48
 * and 86, pass the fifth argument R.color.icon_stroke; every other entry omits it.
 */
val cards = listOf(
    FUTCard(NON_RARE_BRONZE, "Non Rare Bronze", R.drawable.fut_20_non_rare_bronze, 20),
    FUTCard(NON_RARE_SILVER, "Non Rare Silver", R.drawable.fut_20_non_rare_silver, 20),
    FUTCard(NON_RARE_GOLD, "Non Rare Gold", R.drawable.fut_20_non_rare_gold, 20),
    FUTCard(RARE_BRONZE, "Rare Bronze", R.drawable.fut_20_rare_bronze, 20),
    FUTCard(RARE_SILVER, "Rare Silver", R.drawable.fut_20_rare_silver, 20),
    FUTCard(RARE_GOLD, "Rare Gold", R.drawable.fut_20_rare_gold, 20),
    FUTCard(TOTW_BRONZE, "TOTW Bronze", R.drawable.fut_20_totw_bronze, 20),
    FUTCard(TOTW_SILVER, "TOTW Silver", R.drawable.fut_20_totw_silver, 20),
    FUTCard(TOTW_GOLD, "TOTW Gold", R.drawable.fut_20_totw_gold, 20),
    FUTCard(TOTS, "TOTS", R.drawable.fut_20_tots_gold, 20),
    FUTCard(ICON, "Icon", R.drawable.fut_20_icon, 20, R.color.icon_stroke),
    FUTCard(MOTM, "MOTM", R.drawable.fut_20_motm, 20),
    FUTCard(HERO, "Hero", R.drawable.fut_20_hero, 20),
    FUTCard(TOTY, "TOTY", R.drawable.fut_20_toty, 20),
    FUTCard(RECORD_BREAKER, "Record Breaker", R.drawable.fut_20_non_record_breaker, 20),
    FUTCard(OTW, "OTW", R.drawable.fut_20_otw, 20),
    FUTCard(ULTIMATE_SCREAM, "Ultimate Scream", R.drawable.fut_20_ultimate_scream, 20),
    FUTCard(FUT_BIRTHDAY, "FUT Birthday", R.drawable.fut_20_fut_birthday, 20),
    FUTCard(FUTMAS, "FUTMAS", R.drawable.fut_20_futmas, 20),
    FUTCard(
        CHAMPIONS_LEAGUE,
        "Champions League",
        R.drawable.fut_20_champions_league,
        20
    ),
    FUTCard(
        CHAMPIONS_LEAGUE_MOTM,
        "Champions League MOTM",
        R.drawable.fut_20_champions_league_motm,
        20
    ),
    FUTCard(
        CHAMPIONS_LEAGUE_LIVE,
        "Champions League Live",
        R.drawable.fut_20_champions_league_live,
        20
    ),
    FUTCard(
        CHAMPIONS_LEAGUE_TOTT,
        "Champions League TOTT",
        R.drawable.fut_20_champions_league_tott,
        20
    ),
    FUTCard(
        EUROPA_LEAGUE_MOTM,
        "Europa League MOTM",
        R.drawable.fut_20_europa_league_motm,
        20
    ),
    FUTCard(
        EUROPA_LEAGUE_LIVE,
        "Europa League Live",
        R.drawable.fut_20_europa_league_live,
        20
    ),
    FUTCard(
        EUROPA_LEAGUE_TOTT,
        "Europa League TOTT",
        R.drawable.fut_20_europa_league_tott,
        20
    ),
    FUTCard(TOTY_NOMINEES, "TOTY Nominees", R.drawable.fut_20_toty_nominees, 20),
    FUTCard(FUTURE_STARS, "Future Stars", R.drawable.fut_20_future_stars, 20),
    FUTCard(HEADLINERS, "Headliners", R.drawable.fut_20_headliners, 20),
    FUTCard(WINTER_REFRESH, "Winter Refresh", R.drawable.fut_20_winter_refresh, 20),
    FUTCard(SHAPESHIFTERS, "Shapeshifters", R.drawable.fut_20_shapeshifters, 20),
    FUTCard(LIBERTADORES, "Libertadores", R.drawable.fut_20_libertadores, 20),
    FUTCard(
        LIBERTADORES_KICKOFF,
        "Libertadores Kickoff",
        R.drawable.fut_20_libertadores_kick_off,
        20
    ),
    FUTCard(
        LIBERTADORES_MOTM,
        "Libertadores MOTM",
        R.drawable.fut_20_libertadores_motm,
        20
    ),
    FUTCard(SUDAMERICANA, "Sudamericana", R.drawable.fut_20_sudamericana, 20),
    FUTCard(TOTW_MOMENTS, "TOTW Moments", R.drawable.fut_20_totw_moments, 20),
    FUTCard(
        TOTW_MOMENTS_SILVER,
        "TOTW Moments Silver",
        R.drawable.fut_20_totw_moments_silver,
        20
    ),
    FUTCard(38, "Non Rare Bronze", R.drawable.fut_20_non_rare_bronze, 21),
    FUTCard(39, "Non Rare Silver", R.drawable.fut_20_non_rare_silver, 21),
    FUTCard(40, "Non Rare Gold", R.drawable.fut_20_non_rare_gold, 21),
    FUTCard(41, "Rare Bronze", R.drawable.fut_20_rare_bronze, 21),
    FUTCard(42, "Rare Silver", R.drawable.fut_20_rare_silver, 21),
    FUTCard(43, "Rare Gold", R.drawable.fut_20_rare_gold, 21),
    FUTCard(44, "TOTW Bronze", R.drawable.fut_20_totw_bronze, 21),
    FUTCard(45, "TOTW Silver", R.drawable.fut_20_totw_silver, 21),
    FUTCard(46, "TOTW Gold", R.drawable.fut_20_totw_gold, 21),
    FUTCard(47, "TOTS", R.drawable.fut_20_tots_gold, 21),
    FUTCard(48, "Icon", R.drawable.fut_20_icon, 21, R.color.icon_stroke),
    FUTCard(49, "MOTM", R.drawable.fut_20_motm, 21),
    FUTCard(50, "Hero", R.drawable.fut_20_hero, 21),
    FUTCard(51, "TOTY", R.drawable.fut_20_toty, 21),
    FUTCard(52, "Record Breaker", R.drawable.fut_20_non_record_breaker, 21),
    FUTCard(53, "OTW", R.drawable.fut_20_otw, 21),
    FUTCard(54, "Ultimate Scream", R.drawable.fut_20_ultimate_scream, 21),
    FUTCard(55, "FUT Birthday", R.drawable.fut_20_fut_birthday, 21),
    FUTCard(56, "FUTMAS", R.drawable.fut_20_futmas, 21),
    FUTCard(
        57,
        "Champions League",
        R.drawable.fut_20_champions_league,
        21
    ),
    FUTCard(
        58,
        "Champions League MOTM",
        R.drawable.fut_20_champions_league_motm,
        21
    ),
    FUTCard(
        59,
        "Champions League Live",
        R.drawable.fut_20_champions_league_live,
        21
    ),
    FUTCard(
        60,
        "Champions League TOTT",
        R.drawable.fut_20_champions_league_tott,
        21
    ),
    FUTCard(
        61,
        "Europa League MOTM",
        R.drawable.fut_20_europa_league_motm,
        21
    ),
    FUTCard(
        62,
        "Europa League Live",
        R.drawable.fut_20_europa_league_live,
        21
    ),
    FUTCard(
        63,
        "Europa League TOTT",
        R.drawable.fut_20_europa_league_tott,
        21
    ),
    FUTCard(64, "TOTY Nominees", R.drawable.fut_20_toty_nominees, 21),
    FUTCard(65, "Future Stars", R.drawable.fut_20_future_stars, 21),
    FUTCard(66, "Headliners", R.drawable.fut_20_headliners, 21),
    FUTCard(67, "Winter Refresh", R.drawable.fut_20_winter_refresh, 21),
    FUTCard(68, "Shapeshifters", R.drawable.fut_20_shapeshifters, 21),
    FUTCard(69, "Libertadores", R.drawable.fut_20_libertadores, 21),
    FUTCard(
        70,
        "Libertadores Kickoff",
        R.drawable.fut_20_libertadores_kick_off,
        21
    ),
    FUTCard(
        71,
        "Libertadores MOTM",
        R.drawable.fut_20_libertadores_motm,
        21
    ),
    FUTCard(72, "Sudamericana", R.drawable.fut_20_sudamericana, 21),
    FUTCard(73, "TOTW Moments", R.drawable.fut_20_totw_moments, 21),
    FUTCard(
        74,
        "TOTW Moments Silver",
        R.drawable.fut_20_totw_moments_silver,
        21
    ),
    FUTCard(75, "Freeze", R.drawable.fut_21_freeze, 21),
    FUTCard(76, "Rulebreaker", R.drawable.fut_21_rulebreaker, 21),
    FUTCard(77, "Non Rare Bronze", R.drawable.fut_20_non_rare_bronze, 22),
    FUTCard(78, "Non Rare Silver", R.drawable.fut_20_non_rare_silver, 22),
    FUTCard(79, "Non Rare Gold", R.drawable.fut_20_non_rare_gold, 22),
    FUTCard(80, "Rare Bronze", R.drawable.fut_20_rare_bronze, 22),
    FUTCard(81, "Rare Silver", R.drawable.fut_20_rare_silver, 22),
    FUTCard(82, "Rare Gold", R.drawable.fut_20_rare_gold, 22),
    FUTCard(83, "TOTW Bronze", R.drawable.fut_20_totw_bronze, 22),
    FUTCard(84, "TOTW Silver", R.drawable.fut_20_totw_silver, 22),
    FUTCard(85, "TOTW Gold", R.drawable.fut_20_totw_gold, 22),
    FUTCard(86, "Icon", R.drawable.fut_20_icon, 22, R.color.icon_stroke),
    FUTCard(87, "FUT Heroes", R.drawable.fut_22_hero, 22),
    FUTCard(88, "Ones To Watch", R.drawable.fut_22_otw, 22),
    FUTCard(89, "Libertadores", R.drawable.fut_20_libertadores, 22),
    FUTCard(90, "RTTK Champions League", R.drawable.fut_22_cllive, 22),
    FUTCard(91, "RTTK Europa League", R.drawable.fut_22_ellive, 22),
    FUTCard(92, "RTTK Europa Conf", R.drawable.fut_22_eclive, 22),
    FUTCard(93, "Sudamericana", R.drawable.fut_22_sudamericana, 22),

    )
