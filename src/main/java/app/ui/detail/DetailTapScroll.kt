package app.ui.detail

/** What the detail page's company-list scroll checks ([EpisodeUtils.allowCompanyPageScroll]) are given; no file reads a member. */
class DetailTapScroll
