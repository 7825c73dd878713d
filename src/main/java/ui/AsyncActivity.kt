/*
 * Builds activity content through an executor: onCreate hands onCreateContent to it.
 * AsyncFragmentActivity uses that step to run doCreate and then add its fragment to the container.
 * onUnbind runs before the platform's onDestroy.
 */
package ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.util.concurrent.Executor

abstract class AsyncActivity<F : Fragment>(private val asyncAccess: Executor) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is built whenever the executor runs this task, which may be after onCreate
        // has returned.
        asyncAccess.execute { onCreateContent(savedInstanceState) }
    }

    abstract fun onCreateContent(savedInstanceState: Bundle?)

    open fun onUnbind() {
    }

    override fun onDestroy() {
        onUnbind()
        super.onDestroy()
    }
}

abstract class AsyncFragmentActivity<F : Fragment>(asyncAccess: Executor, private val containerId: Int) : AsyncActivity<F>(asyncAccess) {

    abstract fun doCreate(savedInstanceState: Bundle?)

    abstract fun createFragment(savedInstanceState: Bundle?): F

    override fun onCreateContent(savedInstanceState: Bundle?) {
        doCreate(savedInstanceState)
        // After recreation the restored fragment already fills the container, so a new fragment is
        // added only on the first creation.
        if (supportFragmentManager.findFragmentById(containerId) == null) {
            supportFragmentManager.beginTransaction().add(containerId, createFragment(savedInstanceState)).commit()
        }
    }
}
