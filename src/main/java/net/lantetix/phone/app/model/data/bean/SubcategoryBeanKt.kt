package net.lantetix.phone.app.model.data.bean

/**
 * The subscription bar entry of a subcategory: its icon as image, its local image resource when it
 * has one, and its label (such as "N" for new videos).
 */
fun SubcategoryBean.toSubscription() = SubscriptionBean(
    id = id,
    title = title,
    label = label,
    imageUrl = icon,
    defaultImageRes = imageResId,
    dataType = dataType
)

/**
 * Keeps input order; empty input yields an empty list.
 */
fun Iterable<SubcategoryBean>.toSubscriptionList(): List<SubscriptionBean> = map { it.toSubscription() }
