/*
 * Channel callbacks that share one class and choose their behaviour by the branch number given at
 * construction. Branches 0 and 2 handle errors through the Throwable overload, branch 1 handles a
 * news-focus result, and any other branch publishes a sub-channel list. Every error path publishes
 * an empty sub-channel list, so observers never keep a stale list after a failure.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository

class ChannelSubChannelsLambda (
    private val repository: ChannelRepository,
    private val branch: Int
    ) : (Any?) -> Any? {

    /**
     * Only branch 0 also passes the error to handleNewsResponse, with a null result; branch 2 and
     * the rest just clear the sub-channel list.
     */
    fun invoke(e: Throwable) {
        when (branch) {
            0 -> {
                repository.subChannelsState.postValue(emptyList())
                repository.handleNewsResponse(null, e)
                Unit
            }
            else -> {
                repository.subChannelsState.postValue(emptyList())
                Unit
            }
        }
    }
    
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            0 -> {
                p1 as Throwable
                invoke(p1)
            }
            // The three repository calls run in this order, so extra adapter data is synced before
            // the news response is handled and the weather check comes last.
            1 -> {
                (p1 as NewsFocusBean).run {
                    repository.syncExtraAdapterData()
                    repository.handleNewsResponse(this, null)
                    repository.checkWeatherShowing()
                    
                }
            }
            2 -> {
                p1 as Throwable
                invoke(p1)
            }
            else -> {
                // The generic cast is unchecked, so only the list type is checked at runtime and
                // element types are not; a wrong element type fails later, in whoever reads the
                // list.
                p1 as List<SubChannelBean>
                repository.subChannelsState.postValue(p1)
                
            }
        }
        
    }
    
}
