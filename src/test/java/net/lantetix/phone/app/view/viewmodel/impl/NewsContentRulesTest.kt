/*
 * Each test resolves NewsContentViewModel from Koin with a fresh NewsMoodCachedModel and the
 * top-count repository, loads the API list, then calls requestContent or hitPV and polls with
 * idleUntil until the view model's content or the test server's recorded hits reach the expected
 * state.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/** The rules: a missing article leaves no content, and page views count only for news (1) and photo (5) kinds. */
class NewsContentRulesTest : AppTest() {

    /**
     * Lazy, so the view model is resolved on first use, which in each test comes after
     * loadApiList().
     */
    private val viewModel by lazy {
        val topCounts = KoinJavaComponent.get<ITopNewsMoodCountRepository>(ITopNewsMoodCountRepository::class.java)
        KoinJavaComponent.get<NewsContentViewModel>(NewsContentViewModel::class.java, null) {
            parametersOf(NewsMoodCachedModel(), topCounts)
        }
    }

    @Test
    fun missingArticleOrIdLeavesNoContent() {
        loadApiList()
        viewModel.requestContent(1007, 5, "")
        idleUntil { viewModel.newsContent.value != null }
        // The assertion follows with no wait, so id 0 is expected to clear the content at once.
        viewModel.requestContent(0, 1, "")
        assertNull(viewModel.newsContent.value)
        // Content is loaded again so that the null check after the next request cannot pass before
        // anything has happened.
        viewModel.requestContent(1007, 5, "")
        idleUntil { viewModel.newsContent.value != null }
        // An article id the test expects the server not to hold; the content becomes null only
        // after the request completes, hence the wait.
        viewModel.requestContent(4242, 1, "")
        idleUntil { viewModel.newsContent.value == null }
    }

    @Test
    fun pageViewsCountOnlyForNewsAndPhotoKinds() {
        loadApiList()
        viewModel.requestContent(1007, 5, "")
        idleUntil { viewModel.newsContent.value != null }
        val content = viewModel.newsContent.value!!
        viewModel.hitPV(3, 1007, content)
        viewModel.hitPV(5, 1007, content)
        // Kind 3 is sent first; waiting for kind 5's hit and then matching the whole list shows
        // kind 3 recorded nothing.
        idleUntil { server.hits.any { it.path == "hit/lemon_content" } }
        assertEquals(listOf("hit/lemon_content"), server.hits.map { it.path })
    }
}
