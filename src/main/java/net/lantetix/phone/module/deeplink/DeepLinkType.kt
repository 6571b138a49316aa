package net.lantetix.phone.module.deeplink

/**
 * The screen a deep link opens. [DeepLinkBean.type] stores the ordinal, so entries keep their
 * order.
 */
enum class DeepLinkType {
    Default,
    News,
    Lemon,
    NewsList,
    Live,
    LiveList,
    Video,
    VideoList,
    VideosSubcategory,
    Menu,
    Coverage,
    Leaderboard,
    MemberCenter,
    MemberProfile,
    MemberBookmark,
    PetMemberCenter,
    PetMemberProfile
}
